/*
 * Relays player callbacks from the holder to each listener: onEvents wraps the raw flags in
 * Player.Events, and invoke reports the holder's available commands.
 */
package app.bridge;

import media.FlagSet;
import media.Player;
import util.Listeners;

public final class EventForwarder implements Listeners.EventCallback, Listeners.PipelineListener {
  public final PlayerHolder player;

  public EventForwarder(PlayerHolder player) {
    this.player = player;
  }

  @Override
  public void onEvents(Object listener, FlagSet flags) {
    // Events are reported against the holder's wrapper, not the holder itself.
    ((Player.PlayerListener) listener).onEvents(player.wrapper, new Player.Events(flags));
  }

  /**
   * availableCommands is read at call time, so each listener sees the value current when it is
   * invoked.
   */
  @Override
  public void invoke(Object listener) {
    ((Player.PlayerListener) listener).onAvailableCommandsChanged(player.availableCommands);
  }
}
