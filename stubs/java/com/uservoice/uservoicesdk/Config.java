// Stand-in for the unserved UserVoice SDK: the site configuration, unused.
package com.uservoice.uservoicesdk;

public class Config {

	public Config(String site) {
	}
}
