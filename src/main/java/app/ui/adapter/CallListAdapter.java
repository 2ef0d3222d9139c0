/*
 * Binds a list of ContactRow entries to rows that each show a picture, a name and a number on a
 * coloured card. Rows are reused: a fresh row is inflated once, and its views are kept in a
 * ViewHolder stored in the row's tag. The constructor copies the given list and reads the colour
 * array from resources once. After that, getView looks up both by position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.ContactRow;

import com.calmezo.prank.video.FakeCall.Activity.MainActivity;
import com.calmezo.prank.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CallListAdapter extends BaseAdapter {


    /**
     * Holds the constructor's copy of the caller's elements, so later changes to the caller's list
     * never reach the adapter; getCount and getItem read this list.
     */
    public ArrayList<ContactRow> items = new ArrayList<ContactRow>();
    /**
     * Colour strings from R.array.colors, chosen by position modulo the array length, so the array
     * needs at least one entry or the modulo throws.
     */
    public String[] colors;
    public Context context;

    public CallListAdapter(MainActivity mainActivity, ArrayList<ContactRow> contactsList) {
        super();
        context = mainActivity;
        items.clear();
        items.addAll(contactsList);
        colors = context.getResources().getStringArray(R.array.colors);


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the contact.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a new row pays for inflation and the findViewById lookups; a recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem, null);
            holder = new ViewHolder();

            holder.colorCard = convertView.findViewById(R.id.setcolor);
            holder.name = convertView.findViewById(R.id.name);
            holder.number = convertView.findViewById(R.id.number);
            holder.pic = convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The colour is set on every bind, so a reused row shows its new position's colour. The
        // colours repeat after the last entry, and each entry must parse with Color.parseColor.
        holder.colorCard.setCardBackgroundColor(Color.parseColor(colors[position % colors.length]));

        // Both branches set the picture, name and number from the item at this position, so a
        // recycled row never keeps the text or image of the row it showed before; the image string
        // is parsed as a Uri.
        if (position <= 2) {
            holder.pic.setImageURI(Uri.parse(items.get(position).image));
            holder.name.setText(items.get(position).name);
            holder.number.setText(items.get(position).number);
        } else {
            holder.pic.setImageURI(Uri.parse(items.get(position).image));
            holder.name.setText(items.get(position).name);
            holder.number.setText(items.get(position).number);
        }


        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public TextView number;
        public CircleImageView pic;
        public CardView colorCard;
    }
}
