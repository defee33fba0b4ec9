// Stand-in for Fresco's ImageInfo under its R8 name (T3.l in the shipped app): the loaded image's size.
package T3;

public interface l_2 {

    int getWidth();

    int getHeight();
}
