/*
 * Serializable holder for the two ProjectPart lists built by ProjectPartParser. The setters keep a
 * reference to the list they are given, with no copy made, so later changes to that list show
 * through the getters.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.vo.ProjectPart;

import java.io.Serializable;
import java.util.List;

public class ProjectTypeVo implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<ProjectPart> balances;
	private List<ProjectPart> costs;
	
	public List<ProjectPart> getCosts() {
		return costs;
	}

	public void setCosts(List<ProjectPart> costs) {
		this.costs = costs;
	}

	public List<ProjectPart> getBalances() {
		return balances;
	}

	public void setBalances(List<ProjectPart> balances) {
		this.balances = balances;
	}
}
