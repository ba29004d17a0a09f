/*
 * Contract for a row of coefficients keyed by ByteBufferHolder variables, with operations to add,
 * set, read, remove and scale entries and to read entries by index up to getSize.
 */
package com.walletconnect;

public interface LinearRow {
    void addVariable(ByteBufferHolder recycledVariable, float coefficient, boolean targetRow);
    float getRowValue(ActionRow row, boolean targetRow);
    int getSize();
    void clear();
    ByteBufferHolder getVariable(int index);
    void setVariable(ByteBufferHolder variable, float value);
    void normalize();
    float getVariableValueAt(int index);
    boolean hasVariable(ByteBufferHolder variable);
    float removeVariableValue(ByteBufferHolder variable, boolean clearBuffer);
    float getCoefficient(ByteBufferHolder variable);
    void scale(float amount);
}
