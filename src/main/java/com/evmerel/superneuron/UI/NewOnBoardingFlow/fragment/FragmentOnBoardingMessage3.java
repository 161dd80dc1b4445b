/*
 * Shows the third onboarding message page in the layout shared with the other message pages, using
 * the third image, title and description resources. Glide draws the image, and errors while
 * filling the view are printed, not rethrown.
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

public class FragmentOnBoardingMessage3 extends Fragment{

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
        // attachToRoot is false, so the host fragment manager owns attaching this view.
        view = inflater.inflate(R.layout.onboarding_messages_adapter_new, container, false);
        try{
            gif_iv = (ImageView) view.findViewById(R.id.gif_iv);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            desc_tv = (TextView) view.findViewById(R.id.desc_tv);

            // Glide loads the image asynchronously against the activity's lifecycle. Exceptions
            // thrown synchronously here or in the text setup are caught below and only printed.
            Glide.with(getActivity()).load(R.mipmap.onboarding_image_3_new).into(gif_iv);
            title_tv.setText(getActivity().getString(R.string.onboarding_msg_title_3));
            desc_tv.setText(getActivity().getString(R.string.onboarding_msg_desc_3));
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
