package photo.music.baby.photo.editor.callerid.utils;

/**
 * Photo-filter step that warms the picture in place: red rises and blue falls by five levels per
 * unit of amount, clamped to 0..255; green and alpha stay.
 */
public class WarmthFilter extends d.j.a.d.c.b_2 {

    public WarmthFilter(float amount) {
        // amount is scaled by 5 and rounded, e.g. 2.3 gives 12.
        super(Math.round(amount * 5f), 1f, 0f, -1f);
    }
}
