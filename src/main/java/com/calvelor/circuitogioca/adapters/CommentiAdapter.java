/*
 * Lists Commento items, with the author and a formatted time as heading and the comment body
 * below. Replies, marked by a son value of "true", get their container indented. formatTimestamp
 * turns the item's Unix-seconds string into a day-month-year time string.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.Commento;
import com.calvelor.circuitogioca.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentiAdapter extends ArrayAdapter<Commento> {
    private int rowRes;

    public CommentiAdapter(Context context, int resource, List<Commento> objects) {
        super( context, resource, objects );
        this.rowRes = resource;

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Passing parent with attachToRoot false builds the row with the parent's layout params
        // without adding it to the list.
        View view = inflater.inflate( this.rowRes, parent, false );

        TextView txt_titolo = view.findViewById( R.id.titolo );
        TextView txt_testo = view.findViewById( R.id.testo );

        Commento item = getItem( position );
        String date = formatTimestamp(item.getDate());
        txt_titolo.setText(item.getName()+" - "+date);
        txt_testo.setText(item.getText());

        // Only the exact, case-sensitive string "true" marks a reply; any other value leaves the
        // layout margins as inflated.
        if(item.getSon().compareTo("true") == 0){
            RelativeLayout container = view.findViewById(R.id.container);
            RelativeLayout.LayoutParams head_params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Margins are raw pixels, not dp: 60 left and 40 bottom, with top and right set to 0.
            head_params.setMargins(60,0,0,40);
            container.setLayoutParams(head_params);
        }
        return view;
    }

    /**
     * Input is Unix time in seconds as a decimal string, scaled by 1000 to milliseconds: "3600"
     * becomes 3,600,000 ms, which is 01-01-1970 01:00:00 in UTC and is printed in the device's
     * default time zone. Non-numeric input throws NumberFormatException out of getView.
     */
    private String formatTimestamp(String unixTs){
        long ts = Long.parseLong(unixTs);
        Date time=new Date(ts*1000);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ITALY);
        return sdf.format(time);
    }


}
