/*
 * Holds the selected position as a MutableStateFlow that starts at -2 and lives as long as the
 * ViewModel.
 */
package app.ui.log;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SelectionViewModel extends ViewModel {
    public final MutableStateFlow<Integer> selectedPosition = StateFlowKt.MutableStateFlow(-2);
}
