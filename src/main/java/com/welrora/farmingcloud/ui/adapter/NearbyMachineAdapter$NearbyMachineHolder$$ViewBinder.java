/*
 * Binds the icon and label of a machine item to a NearbyMachineAdapter.NearbyMachineHolder. The
 * unbinder's constructor looks up img_machine and text_machine by id and stores them in the
 * holder. unbind sets both fields back to null and forgets the holder.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class NearbyMachineAdapter$NearbyMachineHolder$$ViewBinder<T extends NearbyMachineAdapter.NearbyMachineHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new NearbyMachineAdapter$NearbyMachineHolder$$ViewBinder.NearbyMachineHolderUnbinder<T>(target, finder, source);
    }

    protected static class NearbyMachineHolderUnbinder<T extends NearbyMachineAdapter.NearbyMachineHolder> implements Unbinder {

        protected T target;

        protected NearbyMachineHolderUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // Each lookup is required; if the id is absent or the view has another type, binding
            // fails with an error naming the field.
            target.imgMachine = finder.findRequiredViewAsType(source, R.id.img_machine, "field 'imgMachine'", ImageView.class);
            target.textMachine = finder.findRequiredViewAsType(source, R.id.text_machine, "field 'textMachine'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here, because target was cleared by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imgMachine = null;
            target.textMachine = null;

            this.target = null;
        }
    }
}
