/*
 * View model with no backing model: `createModel` returns null whatever `T` is.
 */
package com.q360.lanprot.core.viewmodel

import com.q360.middle.viper.core.model.Model
import com.q360.middle.viper.core.viewmodel.ViewModel

public class ConnectListViewMode<T> : ViewModel() {

    override fun createModel(): Model<T>? {
        return null
    }
}
