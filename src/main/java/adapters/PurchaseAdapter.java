/*
 * Binds Purchase items into single_purchase_new_item rows, reusing recycled rows through a
 * PurchaseViewHolder kept as the view's tag. Each bind fills cover, title, type, date, count and
 * total. It then decides from status, comment state, type and outcome whether the row shows a
 * status text or a comment button that calls the PurchaseActionListener.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.util.List;

public class PurchaseAdapter extends BaseAdapterExt {

    PurchaseActionListener listener;
    public PurchaseAdapter(List list, Activity context, ViewGroup view, PurchaseActionListener listener) {
        super(list, context, view);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater
                    .inflate(R.layout.single_purchase_new_item, null);
            // the holder registers itself as the view's tag
            new PurchaseViewHolder(this, convertView);
        }
        PurchaseViewHolder holder = (PurchaseViewHolder) convertView.getTag();
        Purchase purchase = (Purchase)getItem(position);
        ImageLoader.getInstance().displayImage(purchase.getCover(), holder.coverImage);
        FontsUtils.getInstance().setFonts(holder.titleText);
        FontsUtils.getInstance().setFonts(holder.dateText);
        FontsUtils.getInstance().setFonts(holder.countText);
        FontsUtils.getInstance().setFonts(holder.totalText);
        FontsUtils.getInstance().setFonts(holder.typeText);
        holder.titleText.setText(purchase.getTitle());
        // Type 1 is labelled 私房菜 and every other type 拼桌; both branches write the same date and
        // count text.
        if (purchase.getType() == 1) {
            holder.typeText.setText("私房菜");
            holder.dateText.setText("时间：" + purchase.getType_start_date());
            holder.countText.setText("数量 " + purchase.getCount());
        } else {
            holder.typeText.setText("拼桌");
            holder.dateText.setText("时间：" + purchase.getType_start_date());
            holder.countText.setText("数量 " + purchase.getCount());
        }
        // e.g. a total of 120 gives 合计 120元.
        holder.totalText.setText("合计 " + purchase.getTotal() + "元");

        String status = purchase.getStatus();
        // Reset on every bind because a recycled row may still show the comment button of a
        // previous paid item.
        holder.commentButton.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);
        // Paid orders branch on new_is_comment: 0 reads 订单已完成, 1 swaps the status text for the
        // comment button, and any other value reports payment, adding for orders not of type 1
        // whether is_success equals 成局.
        if (StrUtils.isNotEmpty(status) && status.equals("已经支付")) {
            if(purchase.getNew_is_comment()==0){
                holder.statusText.setText("订单已完成");
            }else if(purchase.getNew_is_comment()==1){
                holder.commentButton.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.commentButton.setOnClickListener(new PurchaseCommentClickListener(this, purchase, position));
            }else {
                   if(purchase.getType()==1){
                	   holder.statusText.setText("已支付");
                   }else {
                       // e.g. is_success 成局 gives 已支付 已成局; is_success must be non-null here
                       // because equals is called on it.
                       if(purchase.getIs_success().equals("成局")){
                           holder.statusText.setText("已支付 已成局");
                       }else {
                           holder.statusText.setText("已支付 未成局");
                       }
                   }

               }           
        }else if (StrUtils.isNotEmpty(status) && status.equals("待支付")) {
            holder.statusText.setText("待支付");
        }else {
            // Any other status, including null or empty, is passed to the text view unchanged.
            holder.statusText.setText(status);
        }

        return convertView;
    }
}
