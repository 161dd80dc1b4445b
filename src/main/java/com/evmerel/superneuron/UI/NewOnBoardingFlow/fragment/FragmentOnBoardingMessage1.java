/*
 * Shows the first onboarding message page by inflating the shared onboarding message layout and
 * filling its image, title and description with the first set of resources. Glide draws the image.
 * Any failure while filling the view is printed, and the inflated view is still returned.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;

public class FragmentOnBoardingMessage1 extends Fragment{

    ImageView gif_iv;
    TextView title_tv, desc_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user-visible hint is cleared at creation, so the fragment reports itself as not
        // visible to the user until it is set again.
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.onboarding_messages_adapter_new, container, false);
        try{
            gif_iv = (ImageView) view.findViewById(R.id.gif_iv);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            desc_tv = (TextView) view.findViewById(R.id.desc_tv);

            // Glide ties this load to the host activity's lifecycle. The catch covers the lookups,
            // this load and both setText calls, so a failure here leaves a partly filled page
            // rather than a crash.
            Glide.with(getActivity()).load(R.mipmap.onboarding_image_1_new).into(gif_iv);
            title_tv.setText(getActivity().getString(R.string.onboarding_msg_title_1));
            desc_tv.setText(getActivity().getString(R.string.onboarding_msg_desc_1));
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
