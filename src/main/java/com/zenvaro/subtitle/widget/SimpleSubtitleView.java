/*
 * Shows subtitles from a SubtitleEngine. The view creates the engine when it is built and attaches
 * itself as the engine's listener, so each onSubtitle result is shown through setSubtitle. Callers
 * bind a player, load a subtitle path and seek, then call release, which destroys the engine and
 * clears the text.
 */
package com.zenvaro.subtitle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.zenvaro.player.IVideoPlayer;

import engine.SubtitleEngine;
import engine.SubtitleEngineImpl;
import subtitle.Subtitle;

/**
 * A simple subtitle view.
 */
@SuppressLint("AppCompatCustomView")
public class SimpleSubtitleView extends SubtitleView implements SubtitleEngine.Listener {

  private SubtitleEngine engine;

  public SimpleSubtitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    engine = new SubtitleEngineImpl();
    engine.attach(this);
  }

  @Override
  public void onSubtitle(Subtitle subtitle) {
    setSubtitle(subtitle);
  }

  public void setPlayer(IVideoPlayer player) {
    engine.bind(player);
  }

  public void release() {
    engine.destroy();
    setSubtitle(null);
  }

  public void seek(long position) {
    // Seeks are dropped while subtitles are disabled.
    if (enabled) engine.seekTo(position);
  }

  public SubtitleEngine getSubtitleEngine() {
    return engine;
  }

  public void setSubtitlePath(String subtitlePath) {
    engine.load(subtitlePath);
  }
}
