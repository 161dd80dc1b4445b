/*
 * One slide's image address and caption text. The fields are public, so direct access and the
 * getters and setters touch the same storage.
 */
package com.evmerel.superneuron.UI.Model;

public class SliderItem {

    public  String ImageUrl;
    public String Description;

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
