/*
 * Pairs a description with an image URL string; both fields are public, so they can be changed
 * directly as well as through the accessors.
 */
package com.evmerel.superneuron.Model;

public class SliderItem {
    public String Description;
    public String ImageUrl;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
