/*
 * Binds the dialog's eight view fields to views found by id in the inflated layout. It also routes
 * clicks on the close image and on the start and stop buttons to the dialog's one onClick method,
 * which tells them apart by id. The reset method clears those fields again. Each lookup is
 * required, and the quoted description names the field in the error raised when an id is absent.
 */
package com.syrovo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;

public class WaitingTimeDialog$$ViewInjector<T extends com.syrovo.dialog.WaitingTimeDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reassigned for each lookup, so the listener must be attached right
    // after the matching lookup, while view still refers to that widget.
    view = finder.findRequiredView(source, R.id.img_cross, "field 'imgCross' and method 'onClick'");
    target.imgCross = finder.castView(view, R.id.img_cross, "field 'imgCross'");
    // DebouncingOnClickListener filters out rapid repeat clicks before handing a click to doClick,
    // so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgTimer, "field 'imgTimer'");
    target.imgTimer = finder.castView(view, R.id.imgTimer, "field 'imgTimer'");
    view = finder.findRequiredView(source, R.id.txtHour, "field 'txtHour'");
    target.txtHour = finder.castView(view, R.id.txtHour, "field 'txtHour'");
    view = finder.findRequiredView(source, R.id.txtMinute, "field 'txtMinute'");
    target.txtMinute = finder.castView(view, R.id.txtMinute, "field 'txtMinute'");
    view = finder.findRequiredView(source, R.id.txtSecond, "field 'txtSecond'");
    target.txtSecond = finder.castView(view, R.id.txtSecond, "field 'txtSecond'");
    view = finder.findRequiredView(source, R.id.linearTimer, "field 'linearTimer'");
    target.linearTimer = finder.castView(view, R.id.linearTimer, "field 'linearTimer'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onClick'");
    target.btnStop = finder.castView(view, R.id.btn_stop, "field 'btnStop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the dialog keeps no references to views of a destroyed
   * layout; listeners attached to those views are left in place.
   */
  @Override public void reset(T target) {
    target.imgCross = null;
    target.imgTimer = null;
    target.txtHour = null;
    target.txtMinute = null;
    target.txtSecond = null;
    target.linearTimer = null;
    target.btnStart = null;
    target.btnStop = null;
  }
}
