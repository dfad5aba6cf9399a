/*
 * Binds contacts to a list view. A contact whose phone is the literal "title" becomes a
 * non-clickable section header, and every other contact becomes a contact row. Each row's labels,
 * visibility and click listeners depend on the contact's status code. The listeners get this
 * adapter, so they can reach the activity, check the SMS permission and refresh the list after
 * they change a contact.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

import java.util.List;

public class ContactListAdapter extends BaseAdapterExt {
	private final int TYPE_TITLE = 0;
	private final int TYPE_CONTACT = 1;
	private final int TYPE_OTHER = 2;
	private List<ContactMember.Contact> contacts;
	private int viewType;
	Activity activity;
	
	private Operator operator;

	public ContactListAdapter(List<ContactMember.Contact> contacts, Activity activity, ViewGroup container) {
		super(contacts, activity, container);
		this.contacts = contacts;
		this.activity = activity;
		
		operator = new Operator();
	}
	
	/**
	 * True only when the SEND_SMS permission is granted to this process or its caller;
	 * SmsInviteClickListener checks it before opening the SMS screen.
	 */
	final boolean canSendSms() {
		int hasSendSms = activity.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS);
		if (hasSendSms == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Header versus contact is decided by the phone string, so every contact must carry a non-null
	 * phone.
	 */
	@Override
	public int getItemViewType(int position) {
		ContactMember.Contact contact = (ContactMember.Contact) getItem(position);
		String phone = contact.getPhone();
		return phone.equals("title") ? TYPE_TITLE : TYPE_CONTACT;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Header rows can't be selected or clicked; other rows defer to the base adapter.
	 */
	@Override
	public boolean isEnabled(int position) {
		ContactMember.Contact contact = (ContactMember.Contact) getItem(position);
		String phone = contact.getPhone();
		return phone.equals("title") ? false : super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewType = getItemViewType(position);
		
		if(viewType == TYPE_TITLE){
			HeaderViewHolder holder = null;
			// With nothing to recycle, the layout is inflated and its holder is kept as the tag,
			// so later reuse skips the view lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_header, null);
				holder = new HeaderViewHolder(this, convertView);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}
			ContactMember.Contact contact = contacts.get(position);
			
			FontsUtils.getInstance().setFonts(holder.titleView);
			holder.titleView.setText(contact.getContactName());
		} else if (viewType == TYPE_CONTACT) {
			ContactViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_contact, null);
				holder = new ContactViewHolder(this, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			final ContactMember.Contact contact = contacts.get(position);

			FontsUtils.getInstance().setFonts(holder.nameView);
			holder.nameView.setText(contact.getContactName());

			// A null or empty avatar URL falls back to the bundled default image; otherwise the
			// image loader fetches and shows the image.
			if (contact.getAvatar() != null && !contact.getAvatar().equals("")) {
				ImageLoader.getInstance().displayImage(contact.getAvatar(), holder.avatarView);
			} else {
				holder.avatarView.setImageResource(R.drawable.default_avatar);
			}

			// Each branch sets the visibility of all three views, because a recycled row may
			// arrive set up for another status. Status 0 shows an invite tag that sends an SMS
			// invitation. The avatar is made unclickable because another branch's
			// setOnClickListener may have left it clickable.
			if (contact.getStatus() == 0) {
				holder.statusView.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.GONE);
				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setText("邀请");
				holder.avatarView.setClickable(false);
				holder.tagView.setOnClickListener(new SmsInviteClickListener(this, contact));
			} else if (contact.getStatus() == 1) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.GONE);
				holder.tagView.setVisibility(View.VISIBLE);
				FontsUtils.getInstance().setFonts(holder.statusView);
				holder.statusView.setText("食光：" + contact.getName());
				holder.tagView.setText("添加");
				holder.avatarView.setOnClickListener(new ContactInfoClickListener(this, contact));
				holder.tagView.setOnClickListener(new ContactAddClickListener(this, contact));
			} else if (contact.getStatus() == 2) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.tagView.setVisibility(View.GONE);
				holder.subtitleView.setText("已添加");
				FontsUtils.getInstance().setFonts(holder.statusView);
				holder.statusView.setText("食光：" + contact.getName());
				holder.avatarView.setOnClickListener(new ContactInfoOpenClickListener(this, contact));
			} else if (contact.getStatus() == 3) {
				holder.statusView.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.tagView.setVisibility(View.GONE);
				holder.subtitleView.setText("已邀请");
				holder.avatarView.setClickable(false);
			}
		}
		return convertView;
	}
}
