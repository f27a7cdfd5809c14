package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Company object under the "data" key of SocietaList. The app reads none of its keys, so it holds
 * nothing and every key is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Societa {
}
