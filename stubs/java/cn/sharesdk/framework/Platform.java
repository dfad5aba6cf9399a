// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry:
// a sign-in / sharing platform. The platforms' services can't be reached here: WeChat's
// showUser signs in as this install's WeChat user (see Wechat) and answers onComplete; every
// other action ends in onError, with a Throwable saying the service is not available. Both
// answers are posted to the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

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

	/** Keeps the sign-in in the PlatformDb and answers onComplete(ACTION_USER_INFOR). */
	protected void signIn(String token, String userId) {
		db.token = token;
		db.userId = userId;
		answer(ACTION_USER_INFOR, null);
	}

	private void fail(int action) {
		answer(action, new Throwable(getName() + " service is not available here"));
	}

	/** Posts onComplete (error null) or onError to the listener on the main looper. */
	private void answer(final int action, final Throwable error) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					l.onComplete(Platform.this, action, new HashMap<String, Object>());
				} else {
					l.onError(Platform.this, action, error);
				}
			}
		});
	}
}
