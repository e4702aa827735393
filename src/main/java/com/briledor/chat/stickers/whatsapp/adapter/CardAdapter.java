/*
 * Array adapter that shows each item as a bundled drawable, looked up by the string name at that
 * position. A row view is inflated only when none is recycled, gets a StickerHolder in its tag and
 * plays an appearing animation once at creation. Every getView call then resolves the name to a
 * resource id and sets it on the image.
 */
package com.briledor.chat.stickers.whatsapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.briledor.chat.stickers.whatsapp.R;
import com.briledor.chat.stickers.whatsapp.holder.StickerHolder;

import java.util.Collection;
import java.util.List;

public final class CardAdapter extends ArrayAdapter
{

    /**
     * The same list is handed to the superclass, so items.get(position) and the adapter's count
     * refer to one collection.
     */
    List items;
    int width, height;
    Activity activity;


    @Override
    public final void add(Object object) {
        super.add(object);
    }

    @Override
    public final void addAll(Collection collection) {
        super.addAll(collection);
    }

    public CardAdapter(final Context context, final List items, int width, int height)
    {
        super(context, android.R.layout.simple_list_item_1, items);
        // The context must be an Activity, because its layout inflater and resources are used in
        // getView and the cast fails otherwise.
        this.activity = (Activity) context;
        this.items = items;
        this.width = width;
        this.height = height;
    }

    @Override
    public final View getView(final int position, View v, final ViewGroup parent)
    {
        final StickerHolder cardHolder;
        // Only freshly inflated rows get the animation; recycled rows keep their holder and skip
        // it.
        if (v == null) // If the View is null , the Inflating the Layout
        {
            v = activity.getLayoutInflater().inflate(R.layout.whatapp_cards_chil_row, null);
            cardHolder = new StickerHolder();
            cardHolder.image = (ImageView) v.findViewById(R.id.single_card);
            cardHolder.image.setAdjustViewBounds(true);
            cardHolder.loaded = true;
            final Animation starting_animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                    R.anim.apearing_animation);
            cardHolder.image.setAnimation(starting_animation);
            cardHolder.image.startAnimation(starting_animation);
            v.setTag(cardHolder);
        }
        else
        {
            cardHolder = (StickerHolder) v.getTag();
        }

        // Each item is taken to be a String naming a drawable, for example a name "card_1"
        // resolves to R.drawable.card_1.
        final String imageName = (String) items.get(position);
        // getIdentifier returns 0 when no drawable has that name, and setImageResource with 0 then
        // leaves the image without a drawable.
        cardHolder.resId = activity.getResources().getIdentifier(imageName, "drawable",
                activity.getPackageName());

        cardHolder.image.setImageResource(cardHolder.resId); // Setting the resources using the resId
        return v;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return super.getContext();
    }

    @Override
    public final void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
    }


}
