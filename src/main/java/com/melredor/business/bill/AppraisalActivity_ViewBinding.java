/*
 * Connects AppraisalActivity's rating bars, comment field and submit button to their views in the
 * layout. The constructor resolves each required view by id, checking its type, and assigns it to
 * the matching field. It also attaches a debouncing click listener on the submit button that
 * forwards to onClickSubmit. unbind nulls those fields, detaches the listener and then lets the
 * base binding clear its own fields.
 */
package com.melredor.business.bill;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.melredor.view.StarRatingBar;
import com.syririx.R;

public class AppraisalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppraisalActivity target;

  private View view2131297474;

  @UiThread
  public AppraisalActivity_ViewBinding(AppraisalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraisalActivity_ViewBinding(final AppraisalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The four rating bars bind in order, rating1 to rating4, which is the order in which
    // getRatings reads them.
    target.mRting1 = Utils.findRequiredViewAsType(source, R.id.rating1, "field 'mRting1'", StarRatingBar.class);
    target.mRting2 = Utils.findRequiredViewAsType(source, R.id.rating2, "field 'mRting2'", StarRatingBar.class);
    target.mRting3 = Utils.findRequiredViewAsType(source, R.id.rating3, "field 'mRting3'", StarRatingBar.class);
    target.mRting4 = Utils.findRequiredViewAsType(source, R.id.rating4, "field 'mRting4'", StarRatingBar.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    // The submit view both fills a field and carries the click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
    // castView checks that the already-found view is a TextView before assigning it.
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    view2131297474 = view;
    // Repeat taps in quick succession are dropped, which keeps a single tap from posting the
    // evaluation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppraisalActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRting1 = null;
    target.mRting2 = null;
    target.mRting3 = null;
    target.mRting4 = null;
    target.mEt = null;
    target.mTv_submit = null;

    // Removes the click listener before dropping the reference so the view no longer calls back
    // into the activity.
    view2131297474.setOnClickListener(null);
    view2131297474 = null;

    super.unbind();
  }
}
