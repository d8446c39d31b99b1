/*
 * Opens the URL stored as the clicked view's tag in WebViewActivity, so the tag must be a String.
 * One shared instance serves every view.
 */
package app.event.list;

import android.content.Intent;
import android.view.View;

import com.syrolia.soccerpredict0r.activities.WebViewActivity;

public final class PoweredByClickListener implements View.OnClickListener {
	public static final PoweredByClickListener instance = new PoweredByClickListener();

	public void onClick(final View v) {
		String url = (String) v.getTag();
		Intent intent = new Intent(v.getContext(), WebViewActivity.class);
		intent.putExtra("url", url);
		v.getContext().startActivity(intent);
	}
}
