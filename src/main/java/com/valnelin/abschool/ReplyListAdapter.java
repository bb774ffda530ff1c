/*
 * Builds the list rows for ReplyListDTO replies. getView inflates a row or reuses one, fills in
 * content, date and author, and styles the row by reply type. System replies (type "1") get yellow
 * text and no buttons. A reply whose regid matches cs_id shows a delete button, and any other
 * reply shows a notify button; both buttons pass their row position as the view tag to the single
 * listener the caller supplies. When has_recommend is set, recommend counts are shown, and the
 * first three rows with a positive real count get a best badge.
 */
package com.valnelin.abschool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnelin.abschool.model.ReplyListDTO;

import java.util.ArrayList;

public class ReplyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes to that list appear once the adapter
     * is refreshed.
     */
    private ArrayList<ReplyListDTO> arSrc;
    private int layout;
    private LayoutInflater Inflater;
    /**
     * Id of the current viewer. It must not be null, because getView calls length on it, and an
     * empty value means no reply counts as the viewer's own.
     */
    private String cs_id;
    private View.OnClickListener buttonListener;
    private boolean has_recommend;

    public ReplyListAdapter(Context context, int alayout, String user_id, ArrayList<ReplyListDTO> apoint, View.OnClickListener btnlist, boolean has_recommend) {
        this.context = context;
        Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arSrc = apoint;
        this.cs_id = user_id;
        this.layout = alayout;
        this.buttonListener = btnlist;
        this.has_recommend = has_recommend;
    }

    /**
     * Changes which replies count as the viewer's own. Rows already on screen keep their buttons
     * until they are drawn again.
     */
    public void setCs_id(String cs_id) {
        this.cs_id = cs_id;
    }

    public int getCount() {
        return arSrc.size();
    }

    public Object getItem(int position) {
        return arSrc.get(position);
    }

    /**
     * The row position doubles as the id, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps the visibility, colour and tag its previous reply set, which is
            // why each branch below sets these both ways.
            convertView = Inflater.inflate(layout, parent, false);
        }

        ReplyListDTO dto = arSrc.get(position);
        LinearLayout layReply = (LinearLayout) convertView.findViewById(R.id.lay_reply);
        ImageView imgBest = (ImageView) convertView.findViewById(R.id.img_best_reply);

        TextView txtContent = (TextView) convertView.findViewById(R.id.txt_content);
        Button btnDelete = (Button) convertView.findViewById(R.id.btn_reply_delete);
        Button btnNotify = (Button) convertView.findViewById(R.id.btn_reply_notify);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txt_date);
        TextView txtOwner = (TextView) convertView.findViewById(R.id.txt_owner);
        TextView txtRecommend = (TextView) convertView.findViewById(R.id.txt_recommend_reply);

        txtContent.setText(dto.getContent());
        txtDate.setText(dto.getRegtime());
        txtOwner.setText(dto.getUsrnm());

        // Add an empty onClick listener to the reply row.
        layReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (dto.getReply_type().equals("1")) {
            // system message
            txtContent.setTextColor(context.getResources().getColor(R.color.text_yellow));
            txtOwner.setTextColor(context.getResources().getColor(R.color.text_yellow));
            btnDelete.setVisibility(View.GONE);
            btnNotify.setVisibility(View.GONE);
        }
        else {
            // user message
            txtContent.setTextColor(context.getResources().getColor(R.color.text_white));
            txtOwner.setTextColor(context.getResources().getColor(R.color.text_lgray));

            // The length check stops an empty id from matching replies whose regid is also empty.
            if (cs_id.length() > 0 && cs_id.equals(dto.getRegid())) {
                // is my reply
                btnDelete.setVisibility(View.VISIBLE);
                // Non-focusable buttons leave the row itself able to receive list clicks, and the
                // position tag tells the shared listener which reply was pressed.
                btnDelete.setFocusable(false);
                btnDelete.setTag(position);
                btnDelete.setOnClickListener(buttonListener);
                btnNotify.setVisibility(View.GONE);
            }
            else {
                // is other's reply
                btnDelete.setVisibility(View.GONE);
                btnNotify.setVisibility(View.VISIBLE);
                btnNotify.setFocusable(false);
                btnNotify.setTag(position);
                btnNotify.setOnClickListener(buttonListener);
            }
        }

        // show hide recommend
        if (has_recommend) {
            // show first three replies for best replies
            boolean is_best = false;
            // Only positions 0 to 2 with a positive real count are best: position 1 with a count
            // of 3 gets the badge, and position 3 never does.
            if (dto.getRecommend_real() > 0) {
                switch (position) {
                    case 0: is_best = true; break;
                    case 1: is_best = true; break;
                    case 2: is_best = true; break;
                }
            }
            if (is_best) {
                imgBest.setVisibility(View.VISIBLE);
                // System replies keep their yellow text; only user replies switch between normal
                // and dimmed white.
                if (!dto.getReply_type().equals("1"))
                    txtContent.setTextColor(context.getResources().getColor(R.color.text_white));
            }
            else {
                imgBest.setVisibility(View.GONE);
                if (!dto.getReply_type().equals("1"))
                    txtContent.setTextColor(context.getResources().getColor(R.color.text_white2));
            }

            txtRecommend.setVisibility(View.VISIBLE);
            // Appending an empty string hands setText text rather than a number.
            txtRecommend.setText(dto.getRecommend_show() + "");
        }
        else {
            imgBest.setVisibility(View.GONE);
            txtRecommend.setVisibility(View.GONE);
        }

        return convertView;
    }
}
