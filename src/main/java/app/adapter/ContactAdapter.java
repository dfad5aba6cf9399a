/*
 * Binds ContactMember.Contact items into grid cells that show an avatar, loaded by Universal Image
 * Loader, and a name in the font FontsUtils applies. Cells are inflated once and then recycled,
 * and each cell keeps a ContactHolder in its tag so its views are not looked up again.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;

import java.util.List;

public class ContactAdapter extends BaseAdapterExt {

    private Operator operator;
    private Activity activity;

    public ContactAdapter(List data, Activity ctr, ViewGroup list) {
        super(data, ctr, list);

        this.activity = ctr;
        operator = new Operator();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ContactHolder holder;
        if (view == null) {
            // Inflated without a parent. ContactHolder stores itself as this view's tag, which the
            // else branch relies on.
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_contact_list, null);
            holder = new ContactHolder(this, view);
        } else {
            holder = (ContactHolder) view.getTag();
        }

        // Items must be ContactMember.Contact instances, or this cast throws.
        ContactMember.Contact contact = (ContactMember.Contact)getItem(position);
        ImageLoader.getInstance().displayImage(contact.getAvatar(), holder.avatar);
        // The font is applied on every bind, including binds of recycled cells.
        FontsUtils.getInstance().setFonts(holder.name);
        holder.name.setText(contact.getName());

        return view;
    }

}
