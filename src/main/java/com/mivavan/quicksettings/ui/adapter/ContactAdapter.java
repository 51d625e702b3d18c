/*
 * Lists contacts that have at least one phone number or email address, sorted by display name, and
 * shows each with a cached photo or a default one. loadContactAsync queries the contacts provider
 * off the main thread and fills mPeoples. It then adds the same People objects to the adapter and
 * runs the caller's callback. loadIconAsync hands mPeoples to an IconLoader, and as each photo
 * arrives it stores it in the app-wide photo cache and updates the row only if that row is on
 * screen. loadIconAsync reads mPeoples, so it needs loadContactAsync to have finished first, as
 * when it is called from that callback.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.People;
import com.mivavan.quicksettings.util.iconloader.IconLoadable;
import com.mivavan.quicksettings.util.iconloader.IconLoader;
import com.mivavan.quicksettings.util.setting.CallUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAdapter extends ArrayAdapter<People> {

    /**
     * Filled by the background query; holds the same People instances that onPostExecute adds to
     * the adapter, which lets getPosition find the row for a loaded photo.
     */
    private ArrayList<People> mPeoples;
    /**
     * Photo cache keyed by contact id; both the icon loader's updates and getView lock it before
     * reading or writing.
     */
    private final HashMap<Long, Bitmap> iconMap = CoreApp.CONTACTPHOTOCACHEMAP;
    /**
     * Fallback bitmap, decoded once per adapter and shown when a contact has no cached photo or a
     * recycled one.
     */
    private final Bitmap defaultPhoto;

    public ContactAdapter(Context context) {
        super(context, 0, 0, new ArrayList<People>());

        defaultPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_contact_photo);
    }


    public void loadContactAsync(final Runnable callback) {
        new AsyncTask<Void, Void, ArrayList<People>>() {

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the query, so each load starts from a fresh list
                // instead of appending to the previous one.
                mPeoples = new ArrayList<People>();
            }

            @Override
            protected ArrayList<People> doInBackground(Void... params) {

                // Each list holds contact ids; a contact is kept only if its id appears in either
                // list, so contacts with neither a phone number nor an email are skipped.
                ArrayList<Long> phones = CallUtil.getAllPhones(getContext());
                ArrayList<Long> emails = CallUtil.getAllEmails(getContext());
                // Run query
                String[] COLUMNS = new String[]{
                        Contacts._ID,
                        Contacts.DISPLAY_NAME,
                };

                // Sorting by display name ascending fixes the adapter order; the column indexes 0
                // and 1 read below follow the order of COLUMNS.
                Cursor cur = getContext().getContentResolver().query(Contacts.CONTENT_URI,
                        COLUMNS, null, null, Contacts.DISPLAY_NAME + " asc");

                // A null cursor or one with no rows leaves mPeoples empty, and the callback still
                // runs with nothing added.
                if (cur != null && cur.moveToFirst()) {
                    People people;
                    long id;
                    do {
                        id = cur.getLong(0);
                        if (phones.contains(id) || emails.contains(id)) {
                            people = new People();
                            people.id = id;
                            people.name = cur.getString(1);
                            mPeoples.add(people);
                        }

                    } while (cur.moveToNext());
                }
                if (cur != null) {
                    cur.close();
                }
                return mPeoples;
            }

            @Override
            protected void onPostExecute(ArrayList<People> result) {
                // Runs on the main thread, where adapter changes are allowed; the callback fires
                // only after every contact has been added.
                for (People people : result) {
                    add(people);
                }
                callback.run();
            }
        }.execute();
    }

    public void loadIconAsync(final AdapterView<?> parentView) {
        new IconLoader(getContext()) {
            @Override
            protected void onProgressUpdate(IconLoadable.DataPair... values) {
                People people = (People) values[0].loadable;
                Bitmap icon = values[0].bitmap;
                // A missing photo leaves the row on its default image and adds nothing to the
                // cache.
                if (icon == null) return;
                synchronized (iconMap) {
                    // The first photo stored for an id wins; a later one for the same contact is
                    // not cached but is still set on a visible row.
                    if (!iconMap.containsKey(people.id)) {
                        iconMap.put(people.id, icon);
                    }
                }

                int firstPos = parentView.getFirstVisiblePosition();
                int lastPos = parentView.getLastVisiblePosition();
                int pos = getPosition(people);
                // Rows outside the visible range are left alone and get the photo from the cache
                // when getView next draws them; getPosition gives -1 for an item not in the
                // adapter, which is below firstPos and so is skipped too.
                if (pos < firstPos || pos > lastPos) return;

                // Child views are indexed from the first visible row: with firstPos 10 and pos 12,
                // the row is child 2.
                ViewHolder holder = (ViewHolder) parentView.getChildAt(pos - firstPos)
                        .getTag();
                holder.icon.setImageBitmap(icon);
            }
        }.execute(mPeoples.toArray(new People[mPeoples.size()]));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_action, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        People people = getItem(position);
        holder.name.setText(people.name);

        synchronized (iconMap) {
            Bitmap photo = iconMap.get(people.id);
            // A recycled bitmap can no longer be drawn, so it is treated like a missing one and
            // the default photo is used.
            if (photo != null && !photo.isRecycled()) {
                holder.icon.setImageBitmap(photo);
            } else {
                holder.icon.setImageBitmap(defaultPhoto);
            }
            return convertView;
        }
    }

    /**
     * Caches the label and icon views of an item_action row so getView does not search a reused
     * row again.
     */
    private class ViewHolder {
        TextView name;
        ImageView icon;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.btn_notification_label);
            icon = (ImageView) view.findViewById(R.id.btn_notification_icon);
        }
    }
}
