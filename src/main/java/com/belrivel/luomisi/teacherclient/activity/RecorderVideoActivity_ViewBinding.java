/*
 * Connects RecorderVideoActivity to its layout. Seven views are looked up by id from the given
 * root and written into the activity's fields, and unbind sets them back to null. Several field
 * names differ from their ids: btn_switch reads switch_btn, and btnStart and btnStop read
 * recorder_start and recorder_stop, which are bound as ImageView rather than Button.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.luomisi.teacherclient.R;

public class RecorderVideoActivity_ViewBinding implements Unbinder {
  private RecorderVideoActivity target;

  /**
   * Without an explicit root, lookups start from the activity window's decor view.
   */
  @UiThread
  public RecorderVideoActivity_ViewBinding(RecorderVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecorderVideoActivity_ViewBinding(RecorderVideoActivity target, View source) {
    this.target = target;

    // Each lookup casts to the class given and names the field in the error raised if the id is
    // absent from the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'btn_switch'", Button.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.recorder_start, "field 'btnStart'", ImageView.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.recorder_stop, "field 'btnStop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderVideoActivity target = this.target;
    // A repeated unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.mVideoView = null;
    target.btn_switch = null;
    target.chronometer = null;
    target.btnStart = null;
    target.btnStop = null;
  }
}
