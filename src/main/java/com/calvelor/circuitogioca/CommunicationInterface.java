/*
 * Declares the calls a screen can make on whatever implements it: set the title, open a detail, a
 * subsection, a gallery, attachments or comments, share a URL, start Google Plus login or logout,
 * and report login or logout results. It also inherits the preloader show and hide calls.
 */
package com.calvelor.circuitogioca;

import com.calvelor.circuitogioca.POJO.LoginResponse;

import java.util.ArrayList;

public interface CommunicationInterface extends PreloaderInterface
{
	public void setPageTitle(String _title);
	public void openDetail(String _section, int _position, Object _data);	
	public void openSubSection(String _sect);
	public void loginSuccess(LoginResponse _response);
	public void logoutSuccess();
	public void googlePlusLogin();
	public void googlePlusLogout();
	public void share(String _url);
	public void openGallery(ArrayList<String> _imageURLs, String _title, String _id);
	public void allegati(String nomeVar, String _id);
	public void commenti(String _cat, String _id);
}
