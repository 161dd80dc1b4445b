/*
 * Request body holding a list of per-category results. Gson writes the list under the key
 * "RequestBaseLineTest", and the list stays null until it is set.
 */
package com.evmerel.superneuron.UI.BaseLineTest.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestBaseLineTest {

	@SerializedName("RequestBaseLineTest")
	private List<RequestBaseLineTestItem> requestBaseLineTest;

	public void setRequestBaseLineTest(List<RequestBaseLineTestItem> requestBaseLineTest){
		this.requestBaseLineTest = requestBaseLineTest;
	}

	public List<RequestBaseLineTestItem> getRequestBaseLineTest(){
		return requestBaseLineTest;
	}
}
