/*
 * Reports whether a download succeeded; Launcher moves on a step or offers a retry.
 */
package com.calvelor.circuitogioca;

public interface DownloaderInterface
{
	public void downloadFinished(boolean _blnProcessIsCompleted);
	public void downloadError(boolean _blnProcessIsCompleted);
}
