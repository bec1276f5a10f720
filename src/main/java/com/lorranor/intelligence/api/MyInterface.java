/*
 * Groups two click callbacks: one reports a position, the other a position and a type.
 */
package com.lorranor.intelligence.api;

public interface MyInterface {

    interface ItemOnClickListener {
        void onItemClick(int postion);
    }

    interface ItemTypeOnClickListener {
        void onClick(int postion, int type);
    }
}
