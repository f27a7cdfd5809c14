/*
 * Binds each Allegato to a row inflated from the layout id given to the constructor, showing a
 * heading, a date and an icon picked from the file extension. For each position, getView reads the
 * item and shows its description, or its title when the description is null. It formats the date
 * through Launcher.convertiInDataItaliana and maps the path's extension to a drawable. The row
 * layout must contain views with ids titolo, data and img_evento.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Allegato;
import com.calvelor.circuitogioca.R;

import java.util.List;

public class AllegatiAdapter extends ArrayAdapter<Allegato> {
    /**
     * Row layout id kept from the constructor so getView can inflate it.
     */
    private int rowRes;

    public AllegatiAdapter(Context context, int resource, List<Allegato> objects) {
        super(context, resource, objects);
        this.rowRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated for every position; convertView is not read.
        View view = inflater.inflate(this.rowRes, null);

        Allegato allegato = getItem(position);

        TextView txt_titolo = view.findViewById(R.id.titolo);
        TextView txt_data = view.findViewById(R.id.data);

        // Only null falls back to the title; an empty description is still shown and leaves the
        // heading blank.
        if (allegato.getDescription()!=null)
            txt_titolo.setText(allegato.getDescription());
        else
                txt_titolo.setText(allegato.getTitle());
        // Any exception raised while converting the date clears the date text, so the row still
        // renders.
        try {
            txt_data.setText(Launcher.convertiInDataItaliana(allegato.getDate()));
        } catch (Exception e){
            txt_data.setText("");
        }
        //Imposto la giusta immagine in funzione del tipo di file
        String nomeFile=allegato.getPath();
        // The extension is everything after the last dot, so "docs/regole.PDF" gives "PDF",
        // matched case-insensitively below; with no dot, lastIndexOf returns -1 and the whole path
        // is compared, so the blank icon stays.
        String estensione=nomeFile.substring(nomeFile.lastIndexOf('.')+1);
        // Default icon for any extension not matched below.
        int icon = R.drawable.icon_blank;

        if (estensione.compareToIgnoreCase("pdf") == 0)
            icon=R.drawable.icon_pdf;
        else if (estensione.compareToIgnoreCase("ppt") == 0 || estensione.compareToIgnoreCase("pptx") == 0)
            icon=R.drawable.icon_ppt;
        else if (estensione.compareToIgnoreCase("xls") == 0 || estensione.compareToIgnoreCase("xlsx") == 0)
            icon=R.drawable.icon_ppt;
        else if (estensione.compareToIgnoreCase("doc") == 0 || estensione.compareToIgnoreCase("docx") == 0)
            icon=R.drawable.icon_ppt;

        ImageView img = (ImageView)view.findViewById(R.id.img_evento);
        img.setImageDrawable(view.getResources().getDrawable(icon));

        return view;
    }
}
