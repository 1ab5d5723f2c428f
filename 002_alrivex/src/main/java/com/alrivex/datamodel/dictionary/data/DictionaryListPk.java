/*
 * Forms the composite key of a dictionary entry from the dictionary id and the code. Entries match
 * only when both parts are equal.
 */
package com.alrivex.datamodel.dictionary.data;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;

/**
 * <pre>
 * 类描述：字典表组合主键
 * </pre>
 */
public class DictionaryListPk implements Serializable {

	@Column(name = "DICID", length = 32, nullable = false)
	private String dicId;
	@Column(name = "CODE", length = 32, nullable = false)
	private String code;

	/**
	 * 构造函数
	 */
	public DictionaryListPk() {
		// The no-argument form lets JPA create key instances and then fill the fields through
		// setters.
		super();
	}

	/**
	 * @param dicId
	 *            字典id
	 * @param code
	 *            关键字代码
	 */
	public DictionaryListPk(String dicId, String code) {
		super();
		this.dicId = dicId;
		this.code = code;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * A null argument or an object of another type gives false. Null fields count as equal only to
	 * null fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DictionaryListPk)) {
			return false;
		}
		DictionaryListPk pk = (DictionaryListPk) obj;
		if (!Objects.equals(this.dicId, pk.dicId)) {
			return false;
		}
		if (!Objects.equals(this.code, pk.code)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Each null field adds 0 to the hash. For example, ("A","B") and ("B","A") get the same
		// hash, but equals still tells them apart.
		return Objects.hashCode(this.dicId) + Objects.hashCode(this.code);
	}
}
