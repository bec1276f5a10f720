/*
 * Holds the data-binding variable ids a presenter screen uses: a primary id, an optional secondary
 * id where -1 marks its absence, an array of custom variables, and a binding type that starts as
 * STANDARD. The getters and checks are package-private, so only code in this package reads the
 * configuration.
 */
package com.q360.middle.viper.core.binding;

/**
 * Viper 核心层 界面绑定配置类
 */
public class BindingConfig {

    private int bindingVariableId;
    private int secondaryVariableId;
    private CustomBindingVariable[] variables;
    private BindingType bindingType = BindingType.STANDARD;

    public BindingConfig(int bindingVariableId, int secondaryVariableId) {
        this.bindingVariableId = bindingVariableId;
        this.secondaryVariableId = secondaryVariableId;
    }

    public BindingConfig(int bindingVariableId) {
        // The -1 passed here is the value hasSecondaryVariableId tests for, so a config built this
        // way reports no secondary variable.
        this(bindingVariableId, -1);
    }

    int getBindingVariableId() {
        return bindingVariableId;
    }

    int getSecondaryVariableId() {
        return secondaryVariableId;
    }

    CustomBindingVariable[] getVariables() {
        return variables;
    }

    boolean hasSecondaryVariableId() {
        // A secondary id that really equals -1 cannot be told apart from an absent one and reads
        // as missing.
        return secondaryVariableId != -1;
    }

    boolean isStandard() {
        return bindingType == BindingType.STANDARD;
    }

    private enum BindingType {
        STANDARD, NON_STANDARD
    }

    static class CustomBindingVariable {
        private int variableId;
        private Object object;

        int getVariableId() {
            return variableId;
        }

        Object getObject() {
            return object;
        }

        @Override
        public String toString() {
            return "CustomBindingVariable{" +
                    "variableId=" + variableId +
                    ", mObject=" + object +
                    '}';
        }
    }
}
