/*
 * Backs a spinner with two parallel string lists, ids and names; the name list sets the count, and
 * each row shows the id and name at the same index. Rows are filled only when the mode string is
 * "Status". For any other mode, getView returns the freshly inflated layout with its text
 * unchanged.
 */
package com.zensaren.tabletordering.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensaren.tabletordering.R;

import java.util.ArrayList;

public class SpinnerDataAdapter extends BaseAdapter {

    /**
     * Compared with equals in getView, so it must be non-null.
     */
    String mStringAct;
    private Context mContext;
    private ArrayList<String> dataId;
    private ArrayList<String> dataName;

    public SpinnerDataAdapter(Context c, ArrayList<String> DataId, ArrayList<String> DataName,String mStringAct) {
        mContext = c;
        dataId = DataId;
        dataName = DataName;
        this.mStringAct = mStringAct;
    }

    public int getCount() {
        // dataId must be at least as long as dataName, since getView reads both lists at every
        // index below this count.
        return dataName.size();
    }

    public Object getItem(int position) {
        return dataName.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call without a parent; convertView is not reused.
        View grid = inflater.inflate(R.layout.spinner_layout, null);

        TextView tvName = grid.findViewById(R.id.text_name);
        TextView tvId = grid.findViewById(R.id.text_id);

        if(mStringAct.equals("Status"))
        {
            // Prefixing "" makes a String of each entry, so a null entry shows as "null".
            tvId.setText("" + dataId.get(position));
            tvName.setText("" + dataName.get(position));
        }

        return grid;

    }
}
