/*
 * Shows picked images in a RecyclerView, followed by an extra add slot while fewer than maxCount
 * images are present. setImages copies the given list and appends that slot. bind tags each holder
 * with either its real position or the add marker, and onClick passes that value to the
 * OnImageActionListener. The adapter never changes its list on its own; a new list has to arrive
 * through setImages.
 */
package cn.lannenia.novel.module.setting.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.setting.ui.SettingFeedbackActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    /**
     * True when the last entry of items is the empty add slot rather than a picked image.
     */
    private boolean hasAddItem;
    /**
     * Upper bound on picked images. The add slot appears only while the copied list holds fewer
     * images than this.
     */
    private int maxCount;
    private OnImageActionListener listener;

    /**
     * context must be an Activity, because bind casts it for the image loader. items must not be
     * null, because setImages copies it.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setImages(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_img_picker_layout, parent, false));
    }

    public void setImages(List<ImageItem> items) {
        // Copying keeps the add slot out of the caller's list. With maxCount 3, two images become
        // three entries, the last one being the add slot. Three images stay at three entries with
        // no slot.
        this.items = new ArrayList<>(items);
        // Append an empty "add" slot while below the maximum count
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            hasAddItem = true;
        } else {
            hasAddItem = false;
        }
        // Rebinds every row, so each holder's stored position and add-slot appearance match the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private ImageView deleteView;
        private RelativeLayout container;

        /**
         * IMAGE_ITEM_ADD for the add slot, otherwise the adapter position. This is the value passed
         * to the listener.
         */
        private int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img_picker_iv);
            deleteView = itemView.findViewById(R.id.item_img_delete_iv);
            container = itemView.findViewById(R.id.item_img_picker_container);
        }

        public void bind(int position) {
            // Listeners are attached again on every bind. A tap reports whatever position this
            // bind stored in the holder.
            imageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            ImageItem imageItem = items.get(position);
            // Only the last entry can be the add slot, and only when hasAddItem is set. The empty
            // ImageItem fetched for it is not read.
            if (hasAddItem && position == getItemCount() - 1) {
                imageView.setImageResource(R.mipmap.icon_add);
                // IMAGE_ITEM_ADD tells onImageClick that the add slot was tapped. Its delete icon
                // is hidden, so onDeleteClick only receives real positions.
                this.position = SettingFeedbackActivity.IMAGE_ITEM_ADD;
                deleteView.setVisibility(View.GONE);
                container.setBackground(context.getResources().getDrawable(R.drawable.img_picker_un_select_container));
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, imageItem.path, imageView, 0, 0);
                this.position = position;
                deleteView.setVisibility(View.VISIBLE);
                container.setBackground(context.getResources().getDrawable(R.color.red01));
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_img_picker_iv:
                    if (listener != null) {
                        listener.onImageClick(v, position);
                    }
                    break;
                case R.id.item_img_delete_iv:
                    if (listener != null) {
                        // hasAddItem lets the listener tell whether the adapter's count includes
                        // the trailing add slot.
                        listener.onDeleteClick(v, position, hasAddItem);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public interface OnImageActionListener {
        void onImageClick(View v, int position);

        void onDeleteClick(View v, int position, boolean hasAddItem);
    }
}
