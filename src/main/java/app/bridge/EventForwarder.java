package app.bridge;

import media.FlagSet;
import media.Player;
import util.Listeners;

/**
 * The listener passed in must be a Player.PlayerListener, or the cast throws.
 */
public final class EventForwarder implements Listeners.EventCallback, Listeners.PipelineListener {
  public final PlayerHolder player;

  public EventForwarder(PlayerHolder player) {
    this.player = player;
  }

  @Override
  public void onEvents(Object listener, FlagSet flags) {
    Player.PlayerListener event = (Player.PlayerListener) listener;
    PlayerHolder holder = player;
    // Events are reported against holder.wrapper, not the holder itself.
    event.onEvents(holder.wrapper, new Player.Events(flags));
  }

  @Override
  public void invoke(Object listener) {
    Player.PlayerListener event = (Player.PlayerListener) listener;
    // The commands are read when invoked, so each listener gets the current value.
    event.onAvailableCommandsChanged(player.availableCommands);
  }
}
