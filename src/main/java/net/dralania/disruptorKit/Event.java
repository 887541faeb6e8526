/*
 * Reusable ring-buffer slot holding one element; clear runs the element's own EventEndClear
 * cleanup, if any, then empties the slot.
 */
package net.dralania.disruptorKit;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Event<T> {
    private T element;

    public void clear() {
        if (this.element instanceof EventEndClear) {
            ((EventEndClear)this.element).clear();
        }
        this.element = null;
    }
}
