/*
 * Shows one checkbox row per ProviderItem and writes each toggle straight back into that item's
 * enabled field. Nothing in this class adds to items, and the constructor stores nothing. Each
 * holder registers itself as its checkbox listener once, and binding ties the checkbox to the
 * current item through a keyed tag.
 */
package app.event.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.model.ProviderItem;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter {

    public final ArrayList<ProviderItem> items = new ArrayList<>();

    public SettingsAdapter(HomeActivity activity) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        SettingViewHolder holder = (SettingViewHolder)h;
        ProviderItem providerItem = items.get(i);
        holder.titleView.setText(providerItem.name);
        // The tag is set before setChecked, so if setChecked fires the listener on a recycled row
        // it writes the new item's own value back to that item, not to the one the row showed
        // before.
        holder.checkBox.setTag(R.id.id_provider, providerItem);
        holder.checkBox.setChecked(providerItem.enabled);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SettingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_checkable_setting, viewGroup, false));
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        public final TextView titleView;
        public final CheckBox checkBox;

        public SettingViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.name);
            checkBox = (CheckBox)itemView.findViewById(R.id.check);

            boolean night = PredictOr.nightMode;
            titleView.setTextColor(night? Color.WHITE: Color.BLACK);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(PredictOr.nightMode ? Color.WHITE : Color.BLACK));
            } else {
                checkBox.setButtonTintList(ColorStateList.valueOf(PredictOr.nightMode ? Color.WHITE : Color.BLACK));
            }
            // Registered once and never removed; onBindViewHolder relies on the tag order instead.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ProviderItem tag = (ProviderItem) compoundButton.getTag(R.id.id_provider);
            // The provider comes from the tag, so the change lands on the item currently bound to
            // this row.
            tag.enabled = isChecked;
        }
    }
}
