/*
 * Jackson bean shared by every section: JSON keys map one to one onto the setter names, so
 * start_date, path_image and the like must keep their exact spelling, and any key a section omits
 * leaves its field null. It is also Serializable, so a whole item can travel by Java
 * serialization; that works only because every held type, Image included, is Serializable too.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Generic item shared by news, events, reports, interviews, contacts, links, chart, partners,
 * surveys and history; each section fills only the keys it uses.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class GenericCircuitoGiocaPOJO implements Serializable {
	/**
	 * Fixed so Java serialization keeps accepting earlier forms of this class after fields are
	 * added; changing it makes items serialized under the old value fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	String id;
	String title;
	String date;
	/**
	 * Jackson derives the key from setStart_date by lowering only the first letter, so the
	 * underscore is part of the key and renaming the setter changes which key binds.
	 */
	String start_date;
	String finish_date;
	String text;
	/**
	 * Elements must stay Serializable, or serializing this item throws NotSerializableException.
	 */
	List<Image> images;
	/**
	 * A count sent as text; parse it before comparing, since as strings "10" sorts before "9".
	 */
	String countAttach;
	String path_image;
	String path_photo;
	String path_logo;
	String name;
	String surname;
	String charge;
	String email;
	String phone;
	String fax;
	String address;
	String city;
	String url;
	String website;
	String question;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getFinish_date() {
		return finish_date;
	}

	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getCountAttach() {
		return countAttach;
	}

	public void setCountAttach(String countAttach) {
		this.countAttach = countAttach;
	}

	public String getPath_image() {
		return path_image;
	}

	public void setPath_image(String path_image) {
		this.path_image = path_image;
	}

	public String getPath_photo() {
		return path_photo;
	}

	public void setPath_photo(String path_photo) {
		this.path_photo = path_photo;
	}

	public String getPath_logo() {
		return path_logo;
	}

	public void setPath_logo(String path_logo) {
		this.path_logo = path_logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
