/*
 * Hosts a hybrid web page and handles load errors and events sent by the page's JavaScript. An
 * EmptyView covers the web view. The hasError flag is set by the chrome and web clients on a
 * failed load, cleared by refresh, and read in onPageFinished to choose which view is visible.
 * Page events can close the activity, tint the status bar and action bar, and open or close a
 * reply dialog whose text goes back to the page through a named JS callback. Pages opened from
 * JavaScript are built as new H5Fragment instances from a copy of this fragment's arguments.
 */
package com.syririx.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalderix.hybrid.core.HybridWebChromeClient;
import com.zalderix.hybrid.core.HybridWebViewClient;
import com.zalderix.hybrid.core.IHybridDataInterface;
import com.zalderix.hybrid.core.IHybridEventInterface;
import com.zalderix.hybrid.core.IHybridForwardInterface;
import com.zalderix.hybrid.protocol.H5Event;
import com.zalderix.hybrid.protocol.H5Native;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.syririx.R;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.ViewUtil;
import com.syririx.view.EmptyView;
import com.syririx.view.ReplyDialog;

import qiu.niorgai.StatusBarCompat;

public class H5Fragment extends HybridFragment {

	private EmptyView mEmptyView;
	private boolean hasError;
	private ReplyDialog replyDialog;

	public static H5Fragment newInstance(@NonNull String url) {
		H5Fragment fragment = new H5Fragment();
		// With a null url no arguments bundle is attached at all.
		if (url != null) {
			Bundle args = new Bundle();
			args.putString("url", url);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	protected void initView() {
		super.initView();
		// Fills the container and stays hidden until showError or a finished load with hasError
		// set reveals it.
		mEmptyView = new EmptyView(getContext(), EmptyView.EmptyType.H5ERROR);
		mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mEmptyView.setVisibility(View.GONE);
		mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
			@Override
			public void onReloadClicked(View view) {
				// Showing the loading state first gives feedback at once; refresh with rebuild
				// true also clears hasError.
				mEmptyView.showLoading();
				refresh(mUrl, true);
			}
		});
		ViewUtil.addEmptyView(mHybridViewGroup, mEmptyView);

		mHybridWebview.setWebChromeClient(new HybridWebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title drives the action bar title.
				mHybridActionbar.updateTitle(title);
			}

			@Override
			protected void handleError() {
				hasError = true;
				showError();
			}
		});

		mHybridWebview.setWebViewClient(new HybridWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// If any error was flagged since the last refresh, the error view stays and the
				// web view is INVISIBLE, which keeps its layout space.
				mEmptyView.setVisibility(hasError ? View.VISIBLE : View.GONE);
				mHybridWebview.setVisibility(hasError ? View.INVISIBLE
						: View.VISIBLE);
			}

			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													WebResourceRequest request) {
				// The test uses this fragment's mUrl, not the target: while the current page's url
				// contains "issue.html", every link opens in a new H5 screen. Both overloads
				// return true either way.
				if (mUrl.contains("issue.html")) {
					ActivityUtil.toH5(getContext(), request.getUrl().toString());
				} else
					super.shouldOverrideUrlLoading(view, request);
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (mUrl.contains("issue.html")) {
					ActivityUtil.toH5(getContext(), url);
				} else
					super.shouldOverrideUrlLoading(view, url);
				return true;
			}

			@Override
			protected void handleError() {
				// Both clients set hasError before showing the error.
				hasError = true;
				showError();
			}

		});

		mHybridJsInterface.setHybridDataInterface(new IHybridDataInterface() {

			@Override
			public void process(H5Native data) {
				String key = data.getKey();
				// Messages with no key or no callback are dropped before dispatch.
				if (TextUtils.isEmpty(key))
					return;
				if (TextUtils.isEmpty(data.getCallback()))
					return;
				switch (key) {
					default:
						break;
				}
			}
		});

		mHybridJsInterface.setEventInterface(new IHybridEventInterface() {

			@Override
			public void proceccEvent(H5Event event) {
				if (event == null || TextUtils.isEmpty(event.getAction()))
					return;
				String action = event.getAction();
				switch (action) {
					case "close":
						// "close" finishes the host activity, not just this fragment.
						getActivity().finish();
						break;
					case "notifychange":
						JsonObject jsonObject = event.getData();
						if (jsonObject != null) {
							jsonObject.get("pages").getAsString();
						}
						break;
					case "showmask":
						jsonObject = event.getData();
						// The data must carry a "color" string that Color.parseColor accepts and
						// an "alpha" float; alpha 0.5 gives a status bar alpha of (int)127.5 =
						// 127.
						String maskColor = jsonObject.get("color").getAsString();
						float maskAlpha = jsonObject.get("alpha").getAsFloat();
						StatusBarCompat.setStatusBarColor(getActivity(),
								mHybridActionbar.getCurrentBackgroundColor(),
								(int) (255 * maskAlpha));
						mHybridActionbar.showMask(Color.parseColor(maskColor),
								maskAlpha);
						break;
					case "hidemask":
						// The mask is removed first, so the status bar then takes the action bar's
						// current colour with no alpha.
						mHybridActionbar.hideMask();
						StatusBarCompat.setStatusBarColor(getActivity(),
								mHybridActionbar.getCurrentBackgroundColor());
						break;
					case "showinputbar":
						jsonObject = event.getData();
						if (jsonObject == null)
							break;
						// Both "callback" and "placeholder" are required; the placeholder becomes
						// the dialog hint and the callback names the JS function that receives the
						// reply.
						String callback = jsonObject.get("callback").getAsString();
						String placeholder = jsonObject.get("placeholder").getAsString();
						showReplyDialog(placeholder, callback);
						break;
					case "hideinputbar":
						hideReplyDialog();
						break;
					default:
						break;
				}
			}
		});

		mHybridJsInterface
				.setHybridForwardInterface(new IHybridForwardInterface() {

					@Override
					public String getFragmentName() {
						// Pages forwarded from JavaScript are hosted by this same class.
						return H5Fragment.class.getName();
					}

					@Override
					public Bundle getFragmentBundle(String url) {
						// Copies this fragment's arguments and writes the new url into the copy.
						Bundle bundle = new Bundle(getArguments());
						bundle.putString("url", url);
						return bundle;
					}
				});
	}

	/**
	 * 显示回复输入框
	 */
	private void showReplyDialog(String hint, String callback) {
		// Rebuilt on every call so the current hint and callback are used.
		if (replyDialog != null) {
			// Only a dialog currently added to a FragmentManager is dismissed before the reference
			// is dropped.
			if (replyDialog.isAdded())
				replyDialog.dismiss();
			replyDialog = null;
		}
		if (replyDialog == null) {
			replyDialog = ReplyDialog.newInstance(hint);
			replyDialog.setOnEnterClickListener(new ReplyDialog.OnEnterClickListener() {
				@Override
				public void onEnterClick(String content) {
					// An empty reply shows a toast and sends nothing to the page.
					if (TextUtils.isEmpty(content))
						Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
					else {
						// Pass the reply as an escaped JS string literal
						mHybridJsInterface.handleHybridCallback(callback, new JsonPrimitive(content).toString());
					}
				}
			});
			replyDialog.show(getFragmentManager(), "ReplyDialog");
		} else
			replyDialog.show(getFragmentManager(), "ReplyDialog");
	}

	/**
	 * 隐藏回复输入框
	 */
	private void hideReplyDialog() {
		// Does nothing when no reply dialog has been shown yet.
		if(replyDialog == null)return;
		// The text is cleared before dismissing; the reference is kept and replaced on the next
		// show.
		replyDialog.getEtReply().setText("");
		replyDialog.dismiss();
	}

	private void showError() {
		// Hides the page, turns off pull-to-refresh through mPullEnable and shows the network
		// error text in the empty view.
		mHybridWebview.setVisibility(View.INVISIBLE);
		mPullEnable = false;
		mEmptyView.showEmptyError(getString(R.string.net_error));
	}

	@Override
	public void refresh(String url, boolean rebuild) {
		// Clearing hasError after starting the load means an error from the previous page does not
		// hide the new one in onPageFinished.
		super.refresh(url, rebuild);
		hasError = false;
		// Re-enables pull-to-refresh, which showError turned off.
		mPullEnable = true;
		mEmptyView.showLoading();
	}
}
