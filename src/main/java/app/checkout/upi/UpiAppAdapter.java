/*
 * Feeds a list view with installed apps given as ResolveInfo entries, showing each app's label and
 * icon resolved through the package manager. Rows are recycled: a row is inflated only when none
 * is offered, and its ViewHolder is stored as the view tag, so later binds skip the view lookups.
 */
package app.checkout.upi;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cashfree.pg.R;

import java.util.List;

public class UpiAppAdapter extends BaseAdapter {
  /**
   * Every element must be a ResolveInfo, since getView casts each one.
   */
  public List apps;
  public PackageManager packageManager;

  public UpiAppAdapter(List upiApps, PackageManager pm) {
    apps = upiApps;
    packageManager = pm;
  }

  @Override
  public int getCount() {
    return apps.size();
  }

  @Override
  public Object getItem(int position) {
    return apps.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so an id follows the row position, not the app.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    UpiAppAdapter.ViewHolder itemViewHolder = null;
    if (convertView == null) {

      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      convertView = layoutInflater
              .inflate(R.layout.cf_item_upi_list, parent, false);
      itemViewHolder = new UpiAppAdapter.ViewHolder(convertView);
      convertView.setTag(itemViewHolder);
    } else {
      // A recycled row always carries the holder set when it was inflated.
      itemViewHolder = (UpiAppAdapter.ViewHolder) convertView.getTag();
    }

    ResolveInfo resolveInfo = (ResolveInfo) apps.get(position);

    CharSequence appName = packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
    // Leading spaces pad the label inside the row's text view.
    itemViewHolder.appName.setText(String.format("       %s", appName));

    Drawable logo = resolveInfo.loadIcon(packageManager);
    itemViewHolder.logoIcon.setImageDrawable(logo);

    return convertView;
  }

  public static class ViewHolder {
    public ImageView logoIcon;
    public TextView appName;

    public ViewHolder(View v) {
      appName = v.findViewById(R.id.appName);
      logoIcon = v.findViewById(R.id.logoIcon);
      v.findViewById(R.id.upiListItem);
    }

  }
}
