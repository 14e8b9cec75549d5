/*
 * Holds a navigation row's title, drawable resource id and count text for ListAdapter. A count of
 * "0" hides the row's badge there, so count must be non-null.
 */
package com.lorrilio.congratulationseidalfitr.coreData;

public class navItem {
    String title ;
    int ImageResource;
    /**
     * The constructor overwrites this empty default with whatever is passed.
     */
    String count="";

    public navItem(String title, int imageResource, String count) {
        this.title = title;
        ImageResource = imageResource;
        this.count = count;
    }

    public String getTitle(){
        return this.title;
    }

    public void setTitle(String Title)
    {
        this.title = Title;
    }

    public int getImageResource() {
        return ImageResource;
    }

    public void setImageResource(int imageResource) {
        ImageResource = imageResource;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String Count) {
        this.count = Count;
    }
}
