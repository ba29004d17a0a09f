/*
 * Lookup tables that turn enum constants into small case numbers for switches over
 * GenerationResultCode and AiGenerationStatus. Each array is indexed by a constant's ordinal and
 * holds that constant's case number, with 0 for constants that have no case.
 */
package com.walletconnect;

import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus;
import io.vallazo.network.data.GenerationResultCode;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$io$vallazo$network$data$GenerationResultCode;
    public static final int[] $SwitchMap$io$vallazo$creation$ui$ai_dialog$data$AiGenerationStatus;

    static {
        // The array is sized by values().length so every ordinal is a valid index; INVALID_PROMPTS
        // gets 1 and all other codes stay 0.
        int[] resultCodeMap = new int[GenerationResultCode.values().length];
        try {
            resultCodeMap[GenerationResultCode.INVALID_PROMPTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$network$data$GenerationResultCode = resultCodeMap;
        int[] statusMap = new int[AiGenerationStatus.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time leaves
        // only its slot at 0 and does not fail class initialization; COMPLETED maps to 1, ERROR to
        // 2 and PENDING to 3.
        try {
            statusMap[AiGenerationStatus.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[AiGenerationStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[AiGenerationStatus.PENDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$creation$ui$ai_dialog$data$AiGenerationStatus = statusMap;
    }
}
