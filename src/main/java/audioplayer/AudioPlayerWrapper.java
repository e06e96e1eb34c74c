package audioplayer;

/** An audio player with the channel its events go to and its playing state. */
public final class AudioPlayerWrapper {
  public final AudioChannel channel;
  public boolean playing;
  public PlayerInstance player;

  public AudioPlayerWrapper(AudioChannel channel) {
    this.channel = channel;
  }
}
