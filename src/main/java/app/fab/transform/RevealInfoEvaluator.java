/*
 * Inherits the library's reveal-info interpolation unchanged, adding no members.
 */
package app.fab.transform;

import com.google.android.material.circularreveal.CircularRevealWidget;

public class RevealInfoEvaluator extends CircularRevealWidget.CircularRevealEvaluator {

}
