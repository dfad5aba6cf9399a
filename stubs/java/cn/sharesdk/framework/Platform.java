// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry:
// a sign-in / sharing platform. The platforms' services can't be reached here, so every
// action ends in onError of the listener, posted to the main looper, with a Throwable
// saying the service is not available.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

	/** Action codes passed to the listener. */
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/** Share type: a web page card. */
	public static final int SHARE_WEBPAGE = 4;

	/** What to share. */
	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private Bitmap imageData;
		private String url;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	protected final Context context;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean ssoOnly;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Sign in through the platform's own app only. */
	public void SSOSetting(boolean ssoOnly) {
		this.ssoOnly = ssoOnly;
	}

	/** Signs in if needed and fetches the user's profile (account null: the signed-in user). */
	public void showUser(String account) {
		fail(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE);
	}

	private void fail(final int action) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, action,
						new Throwable(getName() + " service is not available here"));
			}
		});
	}
}
