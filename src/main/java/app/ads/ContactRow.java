/*
 * Plain holder for one caller's name, number, image and video strings.
 */
package app.ads;

public class ContactRow {
    public String name, number, image,video;
}
