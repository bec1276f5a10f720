/*
 * Builds a title-less Dialog from settings collected in a Builder. It inflates the layout, sets
 * the window size, gravity and a transparent background, and can hand a ViewBinding of the
 * inflated root to an event callback. It then attaches click listeners to the listed view ids, and
 * all of them report to one shared callback. bindView finds the binding class by reflection, first
 * from the event's declared generic type and otherwise from the layout resource name. The
 * constructor reads every builder field once, except the click callback, which is read from the
 * builder at each click.
 */
package com.lorranor.intelligence.view.diy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @description: 通用弹窗，通过Builder设置布局、宽高、位置和点击控件
 * <p>
 * new GeneralDialog.Builder<>().layoutId(R.layout.xxx).width(..).height(..).gravity(..)
 * .addClickViews(R.id.a, R.id.b).callbackClickOn(callback).Build(context)
 **/
public class GeneralDialog extends Dialog {

    /**
     * 点击回调
     */
    public interface OnClickCallback {
        /**
         * Receives the dialog as well as the clicked view, so one callback can tell the views
         * apart by id and dismiss the dialog itself.
         */
        void onClick(GeneralDialog dialog, View view);
    }

    /**
     * 拿到布局对应的ViewBinding，用于在弹窗创建时初始化布局中的控件
     */
    public interface GeneralDialogEvent<B extends ViewBinding> {
        void getView(B binding);
    }

    /**
     * builder.layoutId must name a real layout; with the default 0, inflate throws
     * Resources.NotFoundException.
     */
    private GeneralDialog(@NonNull Context context, Builder<?> builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size comes from the builder instead.
        View contentView = LayoutInflater.from(getContext()).inflate(builder.layoutId, null, false);
        setContentView(contentView);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        Window window = getWindow();
        if (window != null) {
            // 透明背景，让布局自己的背景和圆角生效，宽高才是设置的值
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width and height default to WRAP_CONTENT; callers pass pixel sizes or LayoutParams
            // constants.
            window.setLayout(builder.width, builder.height);
            window.setGravity(builder.gravity);
        }

        // 先交出binding，再挂点击事件
        if (builder.event != null) {
            // bindView returns null on any failure, and the event is then silently skipped.
            ViewBinding binding = bindView(builder.event, contentView, builder.layoutId);
            if (binding != null) {
                builder.event.getView(binding);
            }
        }

        if (builder.clickViews != null) {
            // Ids not found in the inflated layout are skipped. If no callback is set at click
            // time, the click does nothing.
            for (int id : builder.clickViews) {
                View view = contentView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (builder.callback != null) {
                            builder.callback.onClick(GeneralDialog.this, v);
                        }
                    });
                }
            }
        }
    }

    /**
     * 由GeneralDialogEvent声明的泛型找到Binding类，调用它的静态bind(View)；lambda 的类不带泛型，
     * 就按 view binding 的命名由布局名找（dialog_config -> DialogConfigBinding）
     */
    @SuppressWarnings("rawtypes")
    private static ViewBinding bindView(GeneralDialogEvent event, View root, int layoutId) {
        try {
            // getGenericInterfaces only lists interfaces declared directly by the event's own
            // class. An anonymous class such as new GeneralDialogEvent<XBinding>(){} records its
            // type argument here, but a lambda does not, so a lambda falls through to the name
            // lookup.
            for (Type type : event.getClass().getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == GeneralDialogEvent.class) {
                    // A wildcard or type-variable argument is not a Class, so such an event also
                    // falls through to the name lookup.
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        Method bind = ((Class<?>) arg).getMethod("bind", View.class);
                        return (ViewBinding) bind.invoke(null, root);
                    }
                }
            }
            // The binding classes are looked up in the databinding subpackage of the package that
            // holds R.
            StringBuilder name = new StringBuilder(R.class.getPackage().getName()).append(".databinding.");
            for (String part : root.getResources().getResourceEntryName(layoutId).split("_")) {
                // Example: dialog_config splits into dialog and config, giving DialogConfig and
                // then <package>.databinding.DialogConfigBinding. An empty part, as in a double
                // underscore, throws in charAt and ends in the catch.
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Method bind = Class.forName(name.append("Binding").toString()).getMethod("bind", View.class);
            return (ViewBinding) bind.invoke(null, root);
        } catch (Exception e) {
            // Any reflection or lookup failure is printed and ends in a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * B only limits the event type that intercept accepts at compile time; the event is stored
     * raw, and its real binding type is found at runtime.
     */
    public static class Builder<B extends ViewBinding> {
        private int layoutId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean canceledOnTouchOutside = true;
        private int[] clickViews;
        private OnClickCallback callback;
        @SuppressWarnings("rawtypes")
        private GeneralDialogEvent event;

        public Builder<B> layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder<B> intercept(GeneralDialogEvent<? extends B> event) {
            this.event = event;
            return this;
        }

        public Builder<B> width(int width) {
            this.width = width;
            return this;
        }

        public Builder<B> height(int height) {
            this.height = height;
            return this;
        }

        public Builder<B> setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder<B> gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder<B> addClickViews(int... ids) {
            // Replaces the ids from any earlier call instead of adding to them.
            this.clickViews = ids;
            return this;
        }

        public Builder<B> callbackClickOn(OnClickCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings; it is returned without being
         * shown.
         */
        public GeneralDialog Build(Context context) {
            return new GeneralDialog(context, this);
        }
    }
}
