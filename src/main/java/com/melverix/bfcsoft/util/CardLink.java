/*
 * A mutable holder for a single card link string, which starts null.
 */
package com.melverix.bfcsoft.util;

public class CardLink {
		private String cardLink;

		public String getCardLink() {
			return cardLink;
		}

		public void setCardLink(String cardLink) {
			this.cardLink = cardLink;
		}
	}
