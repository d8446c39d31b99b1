/*
 * Opens the String held in the clicked view's tag as a URL in WebViewActivity. One shared instance
 * serves every view, because the URL travels with the view rather than with the listener.
 */
package app.event.list;

import android.content.Intent;
import android.view.View;

import com.syrolia.soccerpredict0r.activities.WebViewActivity;

public final class UrlTagClickListener implements View.OnClickListener
{
    public static final UrlTagClickListener instance;

    public void onClick(final View v)
    {
        String url;
        Intent intent;

        url = (String) v.getTag();

        intent = new Intent(v.getContext(), WebViewActivity.class);
        intent.putExtra("url", url);

        v.getContext().startActivity(intent);
    }

    static
    {
        instance = new UrlTagClickListener();
    }
}
