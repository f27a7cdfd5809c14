/*
 * Lets a downloader show and hide a loading indicator on its host.
 */
package com.calvelor.circuitogioca;

public interface PreloaderInterface
{
	public void openPreloader();
	public void closePreloader();
}
