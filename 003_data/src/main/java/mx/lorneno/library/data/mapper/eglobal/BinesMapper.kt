/*
 * Carries BIN records from the remote response into the domain Bin, and from Bin into BinEntity
 * for the local database. Each field is copied one to one with no defaults or conversion, so
 * carrying a new field through needs both single-item functions updated.
 */
package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.local.database.entity.BinEntity
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.BinResponseDto
import mx.lorneno.library.domain.model.eglobal.Bin

fun BinResponseDto.mapToLocalBin(): Bin =
	Bin(
		allows6DigitMasking = allows6DigitMasking,
		allows8DigitMasking = allows8DigitMasking,
		bank = bank,
		bankCode = bankCode,
		bankId = bankId,
		bankName = bankName,
		bbvaWallet = bbvaWallet,
		bin = bin,
		brand = brand,
		category = category,
		idBin = idBin,
		level = level,
		pointsType = pointsType,
		product = product,
		provider = provider,
		type = type
	)

fun List<BinResponseDto>.mapToLocalBinList(): List<Bin> = map { it.mapToLocalBin() }
/**
 * Named arguments keep this mapping correct even though the fields are listed in a different order
 * than in mapToLocalBin.
 */
fun Bin.mapToDataBaseBin(): BinEntity =
	BinEntity(
		idBin = idBin,
		bin = bin,
		allows6DigitMasking = allows6DigitMasking,
		allows8DigitMasking = allows8DigitMasking,
		bank = bank,
		bankCode = bankCode,
		bankId = bankId,
		bankName = bankName,
		bbvaWallet = bbvaWallet,
		brand = brand,
		category = category,
		level = level,
		pointsType = pointsType,
		product = product,
		provider = provider,
		type = type
	)
