/*
 * Holds a package-private list of ElectionUser entries, null until assigned, reachable only from
 * the same package.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import java.util.List;

public class ElectionUserList {

	List<ElectionUser> electionUsers = null;

}
